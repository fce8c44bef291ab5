/**
 * Holds one shared ActorIndexTable reference, which is null until some code assigns it.
 */
final class Dialogs {
	static ActorIndexTable active;
}
