interface TileProvider {
}
