final class Packets {
	// A component's flags as its definition gives them (ObjectDef.baseValue): bit 0 continues a
	// dialogue, bits 1 to 10 offer a scripted component's options (WidgetActions), 11 to 16 are
	// the targets of a spell, 21 lets a spell be cast on the component, 22 an action, 23 to 27
	// the item actions present, and on item grids 28 lets items be dragged, 29 makes a drag
	// replace the target slot, 30 shows the items' own options and 31 "use".
	static int getFlags(ObjectDef widget, byte guard) {
		return widget.baseValue;
	}
}
