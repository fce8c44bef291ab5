final class Npc extends Actor {
	ObjectDefinition definition;
	// ActionHandler's opcodes of the other players' options by slot (la.playerOptions); 2000 more
	// where the slot's flag (l.playerOptionLowPriority) ranks the option lower.
	static final int[] playerOptionCodes = { 30, 53, 50, 23, 20 };

	boolean hasModel(byte flag) {
		return definition != null;
	}
	// The menu entries of another player (index) picked at uid tile (x, y): with an item
	// selected, using it on the player (opcode 32); while a spell that may target players (flag
	// 8) waits, casting it on them (16); else the options the server gave (la.playerOptions), from
	// the last slot to the first, on the name and combat level coloured as the NPC menu colours
	// them. The local player gets none.
	static void sendPlayerMenu(Player2 player, int x, int y, int index, int guard) {
		if (player == Engine.localPlayer) {
			return;
		}
		if (ActiveEntities.selectionState == 1) {
			ChatMessages.addOption(x, (byte) -99, y, TextUtil.join(2, new u[] { MidiSynth.selectedItemText, NodeDeque.promptLabel, player.displayName }), SceneRenderer2.useLabel, index, 32);
		} else if (GameConstants.spellSelected && (Config.spellTargetFlags & 8) == 8) {
			ChatMessages.addOption(x, (byte) -99, y, TextUtil.join(2, new u[] { ActorMover.selectedSpellPrefix, NodeDeque.promptLabel, player.displayName }), SpriteText.targetVerb, index, 16);
		} else if (!GameConstants.spellSelected) {
			u name = TextUtil.join(2, new u[] { Network.separator, player.displayName, IntHashTable.levelColourTag((byte) 113, player.level, Engine.localPlayer.level), Model.levelOpen, GameLoader.levelLabel, FontLookup.formatNumber(-1, player.level), SceneView.fontTitle });
			for (int slot = 4; slot >= 0; slot--) {
				if (la.playerOptions[slot] != null) {
					ChatMessages.addOption(x, (byte) -99, y, name, la.playerOptions[slot], index, (l.playerOptionLowPriority[slot] ? 2000 : 0) + playerOptionCodes[slot]);
				}
			}
		}
	}
	// Takes the definition's size and animations: opcode 13 stands, 14 walks, and 17's further
	// three turn around, right and left.
	void setDefinition(ObjectDefinition definition) {
		this.definition = definition;
		size = definition.size;
		standAnim = definition.standAnim;
		walkAnim = definition.walkAnim;
		turnAroundAnim = definition.turnAroundAnim;
		turnRightAnim = definition.turnRightAnim;
		turnLeftAnim = definition.turnLeftAnim;
	}
	// The model to draw, as Player2.buildModel builds a player's: the definition's model with the
	// movement and action sequences applied, or null while its models load.
	final AnimatedModel buildModel(byte seed) {
		if (definition == null) {
			return null;
		}
		AnimationSequence action = null;
		AnimationSequence movement = null;
		if (secondaryAnim != -1 && animDelay == 0) {
			action = ObjectDefLoader.getSequence(secondaryAnim, 0);
		}
		if (currentAnim != -1 && (currentAnim != standAnim || action == null)) {
			movement = ObjectDefLoader.getSequence(currentAnim, 0);
		}
		AnimatedModel model = definition.toRenderable(movement, (byte) 117, secondaryFrame, animFrame, action);
		if (model == null) {
			return null;
		}
		model.computeBounds();
		height = model.modelHeight;
		if (definition.size == 1) {
			model.ready = true;
		}
		return model;
	}
}
