package logo;

class PlaceholderOne {
}
