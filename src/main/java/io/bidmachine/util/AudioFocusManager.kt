/*
 * Tracks whether the caller wants transient audio focus and whether focus is currently held, so
 * focus can be dropped and regained without losing the caller's intent. request and release set
 * that intent, pause only drops focus, and resume re-requests only while focus is still wanted.
 * All paths go through requestFocus and releaseFocus, which pick the API by SDK level and use
 * compare-and-set so repeated calls make at most one system request or abandon.
 */
package io.bidmachine.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

class AudioFocusManager(context: Context) {

    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private val isFocusRequested = AtomicBoolean(false)
    /**
     * Survives pause so resume knows whether to reclaim focus; only release clears it.
     */
    private val isFocusDesired = AtomicBoolean(false)

    /**
     * The same listener instance is passed to request and abandon on pre-O devices, which is how
     * the system matches the two calls.
     */
    private val internalFocusChangeListener = AudioManager.OnAudioFocusChangeListener {}

    /**
     * Lazy because AudioFocusRequest exists only from API 26; it is touched only in the O
     * branches.
     */
    private val audioFocusRequest: AudioFocusRequest by lazy { createAudioFocusRequest() }

    val isRequested: Boolean
        get() = isFocusRequested.get()

    fun request(): Boolean {
        isFocusDesired.set(true)
        return requestFocus()
    }

    fun pause() {
        releaseFocus()
    }

    fun resume(): Boolean {
        if (!isFocusDesired.get()) return false
        return requestFocus()
    }

    fun release() {
        isFocusDesired.set(false)
        releaseFocus()
    }

    private fun requestFocus(): Boolean {
        val audioManager = audioManager ?: return false
        // The held flag is claimed before the system call; if it was already set, true is returned
        // with no new request.
        if (!isFocusRequested.compareAndSet(false, true)) return true

        val focusResult = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(audioFocusRequest)
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    internalFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        } catch (t: Throwable) {
            null
        }
        // A thrown call yields null, which counts as not granted, so the flag is rolled back and a
        // later call can retry.
        val granted = focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (!granted) {
            isFocusRequested.set(false)
        }
        return granted
    }

    private fun releaseFocus() {
        val audioManager = audioManager ?: return
        // Only the call that flips true to false abandons focus, so pause followed by release
        // abandons once.
        if (!isFocusRequested.compareAndSet(true, false)) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
            } else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(internalFocusChangeListener)
            }
        } catch (t: Throwable) {
            //no-op
        }
    }

    private fun createAudioFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setOnAudioFocusChangeListener(internalFocusChangeListener)
            .build()
    }
}
