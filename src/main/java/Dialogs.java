final class Dialogs {
	static Unk__ active;
}
