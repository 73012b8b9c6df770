/*
 * Gives a PhysicsObject that is built with a null world and gets no Box2D body from createBody. It
 * is drawn with standard source-alpha blending for blend modes 1 and 2, or plainly for any other
 * mode. Its slot and draw indices come from fixed tables keyed on the inherited slotIndex.
 */
package app.bodies;

import android.opengl.GLES10;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public final class BlendedSprite extends PhysicsObject
{
	public final int blendMode;
	
		public BlendedSprite(int parameterCount, int blend)
	{
		super(null, parameterCount, blend, 0.0f, 0.0f, 0.0f);
		this.blendMode = blend;
	}
	
		@Override
		public void draw(boolean w)
	{
		// Modes 1 and 2 switch GL_BLEND on only around super.draw and then off again, so blending
		// does not carry over into whatever is drawn next.
		switch(this.blendMode)
		{
			case 2:
			{
				GLES10.glEnable(GLES10.GL_BLEND);
				GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				super.draw(w);
				GLES10.glDisable(GLES10.GL_BLEND);
				return;
			}
			
			case 1:
			{
				GLES10.glEnable(GLES10.GL_BLEND);
				GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				super.draw(w);
				GLES10.glDisable(GLES10.GL_BLEND);
				return;
			}
			
			default:
			{
				super.draw(w);
				return;
			}
		}
	}
	
		@Override
		public final int getSlotIndex()
	{
		// slotIndex 0 gives 14 and 1 gives 13. Any other value, negatives included, gives 25.
		switch(this.slotIndex)
		{
			case 0:
			{
				return 14;
			}
			
			case 1:
			{
				return 13;
			}
			
			default:
			{
				return 25;
			}
		}
	}
	
		@Override
		public final int getDrawIndex()
	{
		switch(this.slotIndex)
		{
			case 0:
			{
				return 35;
			}
			
			case 1:
			{
				return 34;
			}
			
			default:
			{
				return 30;
			}
		}
	}
	
		@Override
		public final Body createBody(World world, int i)
	{
		// Every branch returns null, so this object never gets a body, whatever blendMode holds.
		switch(this.blendMode)
		{
			case 0:
			{
				return null;
			}
			
			case 1:
			{
				return null;
			}
			
			default:
				return null;
		}
	}
	
	public BlendedSprite(float fSpriteWidth, float fSpriteHeight, float fOffset)
	{
		// The second super argument is fixed at 22 and the blend mode at 2, so this sprite always
		// draws with alpha blending.
		super(null, 22, 2, fSpriteWidth, fSpriteHeight, fOffset);
		this.blendMode = 2;
	}
}
