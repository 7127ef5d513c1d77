package floatmenu

import app.language2.AudioMenuAction

/** One entry of a FloatMenu: the text shown and the action it stands for. */
class FloatMenuItem(val title: String, val type: AudioMenuAction)
