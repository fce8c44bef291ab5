final class Contacts {
}
