package render;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import sensors.SensorSourceBase;

/**
 * Draws a coloured cube turned by the orientation of sensorSource, so the cube keeps its place in
 * the room while the phone turns. With toggled set the cube is drawn inside out: the camera sits
 * within it and sees its inner faces.
 */
public final class SensorRenderer implements GLSurfaceView.Renderer {
    public SensorSourceBase sensorSource;
    public boolean toggled = false;

    // 6 faces, 2 triangles each, counter-clockwise seen from outside
    private static final float[] VERTICES = {
            -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, -1, 1, 1, 1, 1, -1, 1, 1,
            1, -1, -1, -1, -1, -1, -1, 1, -1, 1, -1, -1, -1, 1, -1, 1, 1, -1,
            1, -1, 1, 1, -1, -1, 1, 1, -1, 1, -1, 1, 1, 1, -1, 1, 1, 1,
            -1, -1, -1, -1, -1, 1, -1, 1, 1, -1, -1, -1, -1, 1, 1, -1, 1, -1,
            -1, 1, 1, 1, 1, 1, 1, 1, -1, -1, 1, 1, 1, 1, -1, -1, 1, -1,
            -1, -1, -1, 1, -1, -1, 1, -1, 1, -1, -1, -1, 1, -1, 1, -1, -1, 1};
    private static final float[][] FACE_COLOURS = {
            {0.93f, 0, 0.55f, 1}, {1, 0.94f, 0, 1}, {0.25f, 0.53f, 0.46f, 1},
            {0.2f, 0.4f, 1, 1}, {1, 1, 1, 1}, {0.5f, 0.5f, 0.5f, 1}};

    private final FloatBuffer vertexBuffer = floats(VERTICES);
    private final FloatBuffer colourBuffer;

    public SensorRenderer() {
        float[] colours = new float[36 * 4];
        for (int v = 0; v < 36; v++) {
            System.arraycopy(FACE_COLOURS[v / 6], 0, colours, v * 4, 4);
        }
        colourBuffer = floats(colours);
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0, 0, 0, 1);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_CULL_FACE);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        float ratio = (float) width / height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // inside out: the camera stays at the centre of a cube grown past the near plane and only
        // the faces seen from within are kept; otherwise the cube stands in front of the camera
        if (toggled) gl.glScalef(3, 3, 3);
        else gl.glTranslatef(0, 0, -4);
        gl.glFrontFace(toggled ? GL10.GL_CW : GL10.GL_CCW);
        gl.glMultMatrixf(sensorSource.rotationMatrix, 0);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colourBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 36);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
