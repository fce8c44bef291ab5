final class MonthNames {
	// The months' names as the date text of a script's opcode 4104 shows them, January first.
	static u[] names = { TextFactory.create((byte) -60, "Jan"), TextFactory.create((byte) -60, "Feb"), TextFactory.create((byte) -60, "Mar"), TextFactory.create((byte) -60, "Apr"), TextFactory.create((byte) -60, "May"), TextFactory.create((byte) -60, "Jun"), TextFactory.create((byte) -60, "Jul"), TextFactory.create((byte) -60, "Aug"), TextFactory.create((byte) -60, "Sep"), TextFactory.create((byte) -60, "Oct"), TextFactory.create((byte) -60, "Nov"), TextFactory.create((byte) -60, "Dec") };
}
