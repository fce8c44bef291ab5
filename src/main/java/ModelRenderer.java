final class ModelRenderer {
	static Unk__ cache;
}
