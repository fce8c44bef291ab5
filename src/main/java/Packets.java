final class Packets {
	// A component's flags as its definition gives them (ObjectDef.baseValue): bit 0 continues a
	// dialogue, bits 11 to 16 are the targets of a spell, 22 an action, 23 to 27 the item
	// actions present, and on item grids 28 lets items be dragged, 29 makes a drag replace the
	// target slot, 30 shows the items' own options and 31 "use".
	static int getFlags(ObjectDef widget, byte guard) {
		return widget.baseValue;
	}
}
