/*
 * Pairs a Color with a mutable isSelected flag; equality is by identity.
 */
package com.fendario.moodistory.data.model.color

import com.fendario.moodistory.data.model.Color

class SelectableColor constructor(val color: Color, var isSelected:Boolean)
