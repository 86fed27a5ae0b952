package logo;

class PlaceholderTwo {
}
