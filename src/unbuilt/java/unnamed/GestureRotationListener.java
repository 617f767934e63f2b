/*
 * Turns touch drags into yaw and pitch angles for a RotationRenderer. onTouch feeds each event to
 * a GestureDetector, which calls onDown, onScroll and onSingleTapUp. onScroll divides the drag
 * since the last point by sensitivity and rotates it by phi, the negated view angle from
 * updateViewOrientation. It adds the result to the running rotation, clamps pitch to ±45 degrees,
 * and rebuilds the renderer's pitch and yaw matrices under the renderer's lock. The two
 * constructors differ only in callbackType, which decides whether taps click a RotationSurfaceView
 * or a RotationTextureView.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureRotationListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationListener, TouchInputHandler {

    /**
     * Volatile so a value written by updateViewOrientation is visible to onScroll even when the
     * two run on different threads.
     */
    public volatile float phi;
    /**
     * Pixels of drag per degree of rotation: a 100-pixel drag becomes a delta of 4 before rotation
     * by phi.
     */
    public final float sensitivity;

    /**
     * Previous touch point; deltas are measured from it rather than from the detector's
     * distanceX/distanceY.
     */
    public final PointF lastTouch = new PointF();
    /**
     * x is the accumulated yaw in degrees and is unbounded; y is the pitch, kept within [-45, 45].
     */
    public final PointF rotation = new PointF();

    public final Object target;
    public final GestureDetector gestureDetector;
    public final byte callbackType;

    public GestureRotationListener(Context context, RotationRenderer renderer) {
        super();
        callbackType = 0;
        target = renderer;
        sensitivity = 25;
        gestureDetector = new GestureDetector(context, this);
        // phi starts at π until the first updateViewOrientation call: then cos is -1 and sin is
        // about 0, so a 100-pixel drag to the right adds 4 to rotation.x, and a 100-pixel drag
        // down subtracts 4 from rotation.y.
        phi = (float) Math.PI;
    }

    public GestureRotationListener(Context context, RotationRenderer renderer, byte variant) {
        super();
        callbackType = 1;
        target = renderer;
        sensitivity = 25;
        gestureDetector = new GestureDetector(context, this);
        phi = (float) Math.PI;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (callbackType) {
            case 0:
                // Stores the down point so the first scroll measures its delta from where the
                // finger landed.
                lastTouch.set(e.getX(), e.getY());
            default:
                lastTouch.set(e.getX(), e.getY());
        }
        // Returning true reports the down event as handled, so onTouch returns true and the view
        // keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (callbackType) {
            case 0:
                // Delta since the last event, scaled by sensitivity; lastTouch is updated right
                // after, so each scroll adds only its own movement.
                float deltaX = (e2.getX() - lastTouch.x) / sensitivity;
                float deltaY = (e2.getY() - lastTouch.y) / sensitivity;
                lastTouch.set(e2.getX(), e2.getY());
                float cos = (float) Math.cos(phi);
                float sin = (float) Math.sin(phi);
                // Rotates the screen delta by phi so that drag directions follow the current view
                // orientation before being added to yaw and pitch.
                rotation.x -= cos * deltaX - sin * deltaY;
                rotation.y += cos * deltaY + sin * deltaX;
                // Clamps pitch: a running value of 50 becomes 45 and -60 becomes -45. Yaw is not
                // clamped.
                rotation.y = Math.max(-45, Math.min(45, rotation.y));
                RotationRenderer renderer = (RotationRenderer) target;
                // Pitch and both matrices are written under the renderer's monitor, so other code
                // that locks the renderer never sees them half-updated.
                synchronized (renderer) {
                    float pitch = renderer.pitch = rotation.y;
                    // Pitch rotates about an axis in the XY plane at pitchAxisAngle, and yaw
                    // rotates about the Y axis. Both angles are negated, in degrees as setRotateM
                    // expects.
                    Matrix.setRotateM(renderer.pitchMatrix, 0, -pitch, (float) Math.cos(renderer.pitchAxisAngle), (float) Math.sin(renderer.pitchAxisAngle), 0.0F);
                    Matrix.setRotateM(renderer.yawMatrix, 0, -rotation.x, 0.0F, 1.0F, 0.0F);
                }
                return true;
            default:
                // Same computation as case 0.
                float deltaX2 = (e2.getX() - lastTouch.x) / sensitivity;
                float deltaY2 = (e2.getY() - lastTouch.y) / sensitivity;
                lastTouch.set(e2.getX(), e2.getY());
                float cos2 = (float) Math.cos(phi);
                float sin2 = (float) Math.sin(phi);
                rotation.x -= cos2 * deltaX2 - sin2 * deltaY2;
                rotation.y += cos2 * deltaY2 + sin2 * deltaX2;
                rotation.y = Math.max(-45, Math.min(45, rotation.y));
                RotationRenderer renderer2 = (RotationRenderer) target;
                synchronized (renderer2) {
                    float pitch2 = renderer2.pitch = rotation.y;
                    Matrix.setRotateM(renderer2.pitchMatrix, 0, -pitch2, (float) Math.cos(renderer2.pitchAxisAngle), (float) Math.sin(renderer2.pitchAxisAngle), 0.0F);
                    Matrix.setRotateM(renderer2.yawMatrix, 0, -rotation.x, 0.0F, 1.0F, 0.0F);
                }
                return true;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (callbackType) {
            case 0:
                // Forwards a tap as a click on the host view. callbackType 0 needs a
                // RotationSurfaceView host and the other constructor needs a RotationTextureView;
                // any other host type throws ClassCastException.
                return ((RotationSurfaceView) ((RotationRenderer) target).hostView).performClick();
            default:
                return ((RotationTextureView) ((RotationRenderer) target).hostView).performClick();
        }
    }

    @Override
    public void updateViewOrientation(float[] viewMatrix, float angle) {
        switch (callbackType) {
            case 0:
                // Only the angle is used; viewMatrix is ignored. Negating it gives the rotation
                // applied to later drag deltas.
                phi = -angle;
            default:
                phi = -angle;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (callbackType) {
            case 0:
                // Every touch event goes through the detector, and its result is returned as this
                // listener's handled flag.
                return gestureDetector.onTouchEvent(event);
            default:
                return gestureDetector.onTouchEvent(event);
        }
    }
}
