final class EnumDef {
	int count;
	int defaultInt;
	u defaultString;
	int[] intValues;
	int keyType;
	int[] keys;
	u[] stringValues;
	int valueType;
}
