final class Npc extends Actor {
	ObjectDefinition addIgnoreString;

	boolean hasModel(byte flag) {
		return addIgnoreString != null;
	}
	static void sendPlayerMenu(Player2 arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	// Takes the definition's size and animations: opcode 13 stands, 14 walks, and 17's further
	// three turn around, right and left.
	void setDefinition(ObjectDefinition definition) {
		addIgnoreString = definition;
		size = definition.minScale;
		seqFrames = definition.rotationY;
		walkAnim = definition.widthScale;
		turnAroundAnim = definition.depth;
		turnRightAnim = definition.animSeq;
		turnLeftAnim = definition.animOffset;
	}
	// The model to draw, as Player2.buildModel builds a player's: the definition's model with the
	// movement and action sequences applied, or null while its models load.
	final AnimatedModel buildModel(byte seed) {
		if (addIgnoreString == null) {
			return null;
		}
		AnimationSequence action = null;
		AnimationSequence movement = null;
		if (secondaryAnim != -1 && blockState == 0) {
			action = ObjectDefLoader.getSequence(secondaryAnim, 0);
		}
		if (currentAnim != -1 && (currentAnim != seqFrames || action == null)) {
			movement = ObjectDefLoader.getSequence(currentAnim, 0);
		}
		AnimatedModel model = addIgnoreString.toRenderable(movement, (byte) 117, secondaryFrame, animFrame, action);
		if (model == null) {
			return null;
		}
		model.computeBounds();
		height = model.modelHeight;
		if (addIgnoreString.minScale == 1) {
			model.ready = true;
		}
		return model;
	}
}
