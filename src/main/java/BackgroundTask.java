final class BackgroundTask {
}
