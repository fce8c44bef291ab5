/**
 * Builds one static u value from "Login refused by the server" at load.
 */
final class Renderable {
	static u code9Third = TextFactory.create((byte) -60, "Login refused by the server");
}
