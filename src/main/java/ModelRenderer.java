final class ModelRenderer {
	static LruCache cache;
}
