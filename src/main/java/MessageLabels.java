final class MessageLabels {
	static u label;
}
