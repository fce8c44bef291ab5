final class GameEntity {
	int packedId;
}
