/*
 * Guide tip placed below the view with the given anchor id and shifted by offset; the inflated
 * layout is left unchanged.
 */
package com.torvenix.chongya.sandbox.ui.fragment

import android.view.Gravity
import android.view.View

import com.torvenix.chongya.basecommons.weight.guild.model.RelativeGuide

import app.base.commons.core.widget.guide.controller.GuideController

class ShowGuideOptionsMod1(anchorViewId: Int, offset: Int) :
    RelativeGuide(anchorViewId, Gravity.BOTTOM, offset) {

    override fun onLayoutInflated(view: View, controller: GuideController) {

    }
}
