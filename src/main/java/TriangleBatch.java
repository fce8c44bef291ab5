import java.util.Arrays;

// The triangles of one batch of a view, held in view space and handed to TriangleFill farthest
// first. View space has x to the right, y down and z (the depth) away from the eye; a point of
// depth z >= NEAR projects to (SinCosTable.centreX + (x << 9) / z, SinCosTable.centreY + (y << 9)
// / z), as NodeDeque.projectPoint projects the overlays. A triangle that reaches nearer than NEAR
// is cut off there, and one that lies wholly left of, right of, above or below the bounds is
// dropped.
final class TriangleBatch {
	static final int NEAR = 50;
	static int boundsRight;
	static int boundsBottom;
	static int cameraX;
	static int cameraY;
	static int cameraZ;
	static int count;
	// The depth of the model whose triangles are being added (AnimatedModel.renderAt): a batch
	// hands its models over farthest first, each model's triangles farthest first.
	static int modelDepth;
	static int[] corners = new int[4096 * 6];
	static int[] colours = new int[4096];
	static long[] order = new long[4096];
	static int pitchCosine;
	static int pitchSine;
	static int[] viewX = new int[64];
	static int[] viewY = new int[64];
	static int[] viewZ = new int[64];
	static int yawCosine;
	static int yawSine;
	// Picking: the view point (pickX, pickY) that each triangle added is tested against; hit is
	// set once one covers it. A pickX of -1 tests nothing.
	static int pickX = -1;
	static int pickY;
	static boolean hit;
	private static final int[] clippedX = new int[4];
	private static final int[] clippedY = new int[4];
	private static final int[] clippedZ = new int[4];

	// Sets the eye for toView (world: x east, y down, z north, fine units; pitch and yaw in 2048ths
	// of a turn, as NodeDeque.projectPoint reads them) and the bounds a triangle must touch.
	static void setView(int x, int y, int z, int pitch, int yaw, int right, int bottom) {
		cameraX = x;
		cameraY = y;
		cameraZ = z;
		pitchSine = SinCosTable.sine[pitch & 0x7ff];
		pitchCosine = SinCosTable.cosine[pitch & 0x7ff];
		yawSine = SinCosTable.sine[yaw & 0x7ff];
		yawCosine = SinCosTable.cosine[yaw & 0x7ff];
		boundsRight = right;
		boundsBottom = bottom;
	}
	// Makes room for count points in viewX, viewY and viewZ.
	static void reserve(int count) {
		if (viewX.length < count) {
			viewX = new int[count];
			viewY = new int[count];
			viewZ = new int[count];
		}
	}
	// Stores a world point as view point index, turned and tilted as NodeDeque.projectPoint does.
	static void toView(int index, int x, int y, int z) {
		x -= cameraX;
		y -= cameraY;
		z -= cameraZ;
		int turnedX = z * yawSine + x * yawCosine >> 16;
		int turnedZ = z * yawCosine - x * yawSine >> 16;
		viewX[index] = turnedX;
		viewY[index] = pitchCosine * y - pitchSine * turnedZ >> 16;
		viewZ[index] = pitchSine * y + turnedZ * pitchCosine >> 16;
	}
	// Adds the triangle of view points a, b and c in one colour.
	static void add(int a, int b, int c, int colour) {
		int near = (viewZ[a] >= NEAR ? 1 : 0) + (viewZ[b] >= NEAR ? 1 : 0) + (viewZ[c] >= NEAR ? 1 : 0);
		if (near == 0) {
			return;
		}
		int depth = viewZ[a] + viewZ[b] + viewZ[c];
		if (near == 3) {
			push(project(viewX[a], viewZ[a], SinCosTable.centreX), project(viewY[a], viewZ[a], SinCosTable.centreY), project(viewX[b], viewZ[b], SinCosTable.centreX), project(viewY[b], viewZ[b], SinCosTable.centreY), project(viewX[c], viewZ[c], SinCosTable.centreX), project(viewY[c], viewZ[c], SinCosTable.centreY), colour, depth);
			return;
		}
		// Cuts the triangle at depth NEAR: each corner in front is kept, and each edge that
		// crosses NEAR adds the point where it does, giving three or four corners.
		int corner = 0;
		int[] points = { a, b, c };
		for (int i = 0; i < 3; i++) {
			int from = points[i];
			int to = points[(i + 1) % 3];
			if (viewZ[from] >= NEAR) {
				clippedX[corner] = viewX[from];
				clippedY[corner] = viewY[from];
				clippedZ[corner++] = viewZ[from];
			}
			if (viewZ[from] >= NEAR != viewZ[to] >= NEAR) {
				int span = viewZ[to] - viewZ[from];
				clippedX[corner] = viewX[from] + (viewX[to] - viewX[from]) * (NEAR - viewZ[from]) / span;
				clippedY[corner] = viewY[from] + (viewY[to] - viewY[from]) * (NEAR - viewZ[from]) / span;
				clippedZ[corner++] = NEAR;
			}
		}
		for (int i = 2; i < corner; i++) {
			push(project(clippedX[0], clippedZ[0], SinCosTable.centreX), project(clippedY[0], clippedZ[0], SinCosTable.centreY), project(clippedX[i - 1], clippedZ[i - 1], SinCosTable.centreX), project(clippedY[i - 1], clippedZ[i - 1], SinCosTable.centreY), project(clippedX[i], clippedZ[i], SinCosTable.centreX), project(clippedY[i], clippedZ[i], SinCosTable.centreY), colour, depth);
		}
	}
	private static int project(int value, int depth, int centre) {
		return centre + (value << 9) / depth;
	}
	private static void push(int xA, int yA, int xB, int yB, int xC, int yC, int colour, int depth) {
		if (xA < 0 && xB < 0 && xC < 0 || xA >= boundsRight && xB >= boundsRight && xC >= boundsRight || yA < 0 && yB < 0 && yC < 0 || yA >= boundsBottom && yB >= boundsBottom && yC >= boundsBottom) {
			return;
		}
		if (pickX >= 0 && !hit && covers(xA, yA, xB, yB, xC, yC)) {
			hit = true;
		}
		if (count == colours.length) {
			corners = Arrays.copyOf(corners, count * 12);
			colours = Arrays.copyOf(colours, count * 2);
			order = Arrays.copyOf(order, count * 2);
		}
		int base = count * 6;
		corners[base] = xA;
		corners[base + 1] = yA;
		corners[base + 2] = xB;
		corners[base + 3] = yB;
		corners[base + 4] = xC;
		corners[base + 5] = yC;
		colours[count] = colour;
		order[count] = ((long) modelDepth << 44) + ((long) depth << 20) + count;
		count++;
	}
	// Whether the projected triangle covers the pick point, edges included.
	private static boolean covers(int xA, int yA, int xB, int yB, int xC, int yC) {
		long ab = (long) (xB - xA) * (pickY - yA) - (long) (yB - yA) * (pickX - xA);
		long bc = (long) (xC - xB) * (pickY - yB) - (long) (yC - yB) * (pickX - xB);
		long ca = (long) (xA - xC) * (pickY - yC) - (long) (yA - yC) * (pickX - xC);
		return ab >= 0 && bc >= 0 && ca >= 0 || ab <= 0 && bc <= 0 && ca <= 0;
	}
	// Fills the triangles added since the last flush, the deepest first, and empties the batch.
	static void flush() {
		Arrays.sort(order, 0, count);
		for (int i = count - 1; i >= 0; i--) {
			int triangle = (int) (order[i] & 0xfffff);
			int base = triangle * 6;
			TriangleFill.fill(corners[base], corners[base + 1], corners[base + 2], corners[base + 3], corners[base + 4], corners[base + 5], colours[triangle]);
		}
		count = 0;
	}
}
