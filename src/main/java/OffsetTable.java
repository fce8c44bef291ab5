final class OffsetTable extends ObjectModel {
	static u captionText;
	static u code14First = TextFactory.create((byte) -60, "Server reply code 14");
	static int errorCount;
	static u headingText;
	static u labelText;
	static int packet126Count;
	static u promptText;
	static u titleText;

	private final int id;
	private final int type;
	private final int orientation;
	private final int heightSW;
	private final int heightSE;
	private final int heightNE;
	private final int heightNW;
	private AnimationSequence sequence;
	private int frame;
	// The loop cycle (IntHashTable.loopCycle) the frame began at.
	private int frameCycle;

	// A scenery object that plays a sequence (animationId, -1 none): a map object whose
	// definition names one (randomFrame: it starts at a frame of chance, so that like objects do
	// not move as one), or the object animation packet's, which starts at frame 0. It draws as
	// its definition, or the variant its varbit or varp picks, posed at the frame the loop cycle
	// has reached; past the last frame it steps back by the sequence's loopOffset, or stands
	// still when that leaves the frames.
	OffsetTable(int id, int type, int orientation, int heightSW, int heightSE, int heightNE, int heightNW, int animationId, boolean randomFrame, ObjectModel previous) {
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.heightSW = heightSW;
		this.heightSE = heightSE;
		this.heightNE = heightNE;
		this.heightNW = heightNW;
		frameCycle = IntHashTable.loopCycle;
		if (animationId != -1) {
			sequence = ObjectDefLoader.getSequence(animationId, 0);
		}
		if (sequence != null && sequence.frames == null) {
			sequence = null;
		}
		if (sequence != null && randomFrame) {
			frame = (int) (Math.random() * sequence.frames.length);
			frameCycle -= (int) (Math.random() * sequence.frameDelays[frame]);
		}
	}
	AnimatedModel buildModel(byte guard) {
		if (sequence != null) {
			int elapsed = IntHashTable.loopCycle - frameCycle;
			while (sequence != null && elapsed > sequence.frameDelays[frame]) {
				elapsed -= sequence.frameDelays[frame];
				frame = sequence.nextFrame(frame);
				if (frame == -1) {
					sequence = null;
					frame = 0;
				}
			}
			frameCycle = IntHashTable.loopCycle - elapsed;
		}
		ObjectDefinition2 definition = CacheLoader.loadObjectDef(false, id);
		if (definition.multiLocIds != null) {
			definition = definition.getVariant(0);
		}
		if (definition == null) {
			return null;
		}
		return definition.getModelAnimated(heightSE, heightNW, heightSW, sequence, orientation, (byte) 100, type, heightNE, frame);
	}
}
