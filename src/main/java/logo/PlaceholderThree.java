package logo;

class PlaceholderThree {
}
