package io.nn.lpop

import androidx.leanback.widget.GuidanceStylist

typealias Stylist = GuidanceStylist
