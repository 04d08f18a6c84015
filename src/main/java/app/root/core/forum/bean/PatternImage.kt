package app.root.core.forum.bean

/** One image of a post's image list. */
class PatternImage(var image_url: String = "")
