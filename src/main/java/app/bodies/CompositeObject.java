/*
 * Groups two or four Needle parts around a shared centre and forwards drawing to them, with no
 * physics body, model slot or draw slot of its own. The constructor picks the layout from
 * singleSided. The two-part layout puts a needle with arm 0 at cx−radius and at cx+radius. The
 * four-part layout gives the left pair and the right pair opposite signs of arm. prepareDraw and
 * draw skip the third and fourth parts, which stay null in the two-part layout, and draw does
 * nothing until visible is set to true.
 */
package app.bodies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public final class CompositeObject extends PhysicsObject {

    public final float centerX;
    public final float centerY;
    public final Needle firstPart;
    public Needle fourthPart;
    public final float halfSpacing;
    public final Needle secondPart;
    public final boolean singleSided;
    public Needle thirdPart;
    public final boolean mirrored;
    public boolean visible;
    public boolean enabled;
    public float offsetA = 0.0f;
    public float scaleA = 1.0f;
    public float strengthA = 8.0f;
    public float offsetB = 0.0f;
    public float scaleB = 1.0f;
    public float strengthB = 8.0f;

    /**
     * Builds the two-part layout with mirrored true; the arm value 1.0 it passes is ignored,
     * because that layout gives each needle 0.
     */
    public CompositeObject(float x, float y, float cx, float cy, float radius) {
        this(x, y, true, cx, cy, radius, 1.0f, true);
    }

    /**
     * Builds the four-part layout with arm 1.0, so the left needles get 1.0 and −1.0 and the right
     * needles get −1.0 and 1.0.
     */
    public CompositeObject(float x, float y, boolean mirrored, float cx, float cy, float radius) {
        this(x, y, mirrored, cx, cy, radius, 1.0f, false);
    }

    public CompositeObject(float x, float y, boolean mirrored, float cx, float cy, float radius, float arm, boolean singleSided) {
        // A null world means no body is created, and because both slot getters return −1 the
        // parent marks no model or draw slot.
        super(null, 20, x, y);
        this.mirrored = mirrored;
        this.centerX = cx;
        this.centerY = cy;
        this.halfSpacing = radius;
        this.singleSided = singleSided;

        if (singleSided) {
            firstPart = new Needle(cx - radius, cy, 0.0f);
            secondPart = new Needle(cx + radius, cy, 0.0f);
        } else {
            // Example: cx 0, radius 2, arm 1 puts needles with 1 and −1 at x −2 and needles with
            // −1 and 1 at x 2, all at height cy.
            firstPart = new Needle(cx - radius, cy, arm);
            secondPart = new Needle(cx - radius, cy, -arm);
            thirdPart = new Needle(cx + radius, cy, -arm);
            fourthPart = new Needle(cx + radius, cy, arm);
        }
    }

    @Override
    public final int getSlotIndex() {
        return -1;
    }

    @Override
    public final int getDrawIndex() {
        return -1;
    }

    @Override
    public final Body createBody(World world, int i) {
        return null;
    }

    @Override
    public final void draw(boolean indexedGeometry) {
        if (visible) {
            firstPart.draw(indexedGeometry);
            secondPart.draw(indexedGeometry);
            if (!singleSided) {
                thirdPart.draw(indexedGeometry);
                fourthPart.draw(indexedGeometry);
            }
        }
    }

    @Override
    public final void prepareDraw(boolean indexedGeometry) {
        // With slot index -1, the parent call only sets drawMode to GL_TRIANGLE_STRIP.
        super.prepareDraw(indexedGeometry);

        firstPart.prepareDraw(indexedGeometry);
        secondPart.prepareDraw(indexedGeometry);
        if (!singleSided) {
            thirdPart.prepareDraw(indexedGeometry);
            fourthPart.prepareDraw(indexedGeometry);
        }
    }
}
