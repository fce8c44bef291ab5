final class ConfigTexts {
	static u configProgressText;
}
