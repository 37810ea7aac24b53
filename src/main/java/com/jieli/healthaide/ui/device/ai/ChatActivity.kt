/*
 * Puts ChatAiFragment into the content view on first creation, with the starting Intent's extras
 * as its arguments; after a recreation the restored fragment is kept.
 */
package com.jieli.healthaide.ui.device.ai

import android.os.Bundle
import unnamed.BaseActivity

/** Hosts the AI chat screen ([ChatAiFragment]); opened from the Device tab's ChatAI function. */
class ChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        replaceFragment(android.R.id.content, ChatAiFragment::class.java.name, intent.extras)
    }
}
