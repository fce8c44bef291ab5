final class GameShell {
}
