/**
 * Holds one static text, "Server reply code 9", built through TextFactory.
 */
final class ActorList {
	static u code9First = TextFactory.create((byte) -60, "Server reply code 9");
}
