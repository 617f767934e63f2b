/*
 * Models session messages as a numeric code plus an ordered list of fields, and dispatch hands
 * both to a MessageSink in one call. CodedMessage implements this by storing the code and the
 * list. Three factories build CodedMessage for the 1xx, 2xx and 4xx ranges, each pairing a nested
 * object of code constants with a companion of @JvmStatic builders. Builders with typed parameters
 * fix which MessageParts sit in which position, while vararg builders take any fields in call
 * order. Since this is a fun interface, a lambda taking a MessageSink can also act as a message.
 */
package com.ironsource

/**
 * A message identified by a numeric code and a list of fields.
 * Handed to a [MessageSink] by [dispatch].
 */
fun interface SessionMessage {
    /** Hands this message's code and fields to the sink. */
    fun dispatch(sink: MessageSink)

    // ── Coded messages (1xx, 2xx, 4xx) ──

    /**
     * A message identified by a numeric [code] followed by zero or more field values.
     */
    class CodedMessage(
        private val code:   Int,
        private val fields: MutableList<MessageField>,
    ) : SessionMessage {
        // The sink receives the very list this message holds, so any change the sink makes to it
        // is seen by later dispatches of the same message.
        override fun dispatch(sink: MessageSink) = sink.accept(code, fields)
    }

    // ── Codes 1xx ───────────────────────────────────────────────────

    /**
     * Factory for messages with codes 1xx.
     */
    class CommandFactory {
        /**
         * Codes here run 101 to 105 and 109 to 113; each builder below reads its constant from
         * this object rather than a literal.
         */
        object CommandCodes {
            const val codeIdle    = 101
            const val codeBatch   = 102
            const val codeEnqueue = 103
            const val codeQuad    = 104
            const val codeMarker  = 105
            const val codePair    = 109
            const val codeFlush   = 110
            const val codePush    = 111
            const val codePause   = 112
            const val codeFinish  = 113
        }

        companion object {
            /**
             * Builds code 101 with an empty field list, so the sink gets the code alone.
             */
            @JvmStatic
            fun idle(): SessionMessage = CodedMessage(CommandCodes.codeIdle, mutableListOf())

            @JvmStatic
            fun batch(vararg items: MessageField): SessionMessage =
                CodedMessage(CommandCodes.codeBatch, mutableListOf(*items))

            @JvmStatic
            fun enqueue(value: MessageParts.Flag): SessionMessage =
                CodedMessage(CommandCodes.codeEnqueue, mutableListOf(value))

            /** Builds a four-part message from one of each typed part. */
            @JvmStatic
            fun quad(
                key:    MessageParts.Header,
                prop:   MessageParts.Value,
                enum:   MessageParts.Flag,
                msg:    MessageParts.Body,
            ): SessionMessage =
                CodedMessage(CommandCodes.codeQuad, mutableListOf(key, prop, enum, msg))

            /**
             * Returns the concrete CodedMessage type rather than SessionMessage, unlike the other
             * builders in this group.
             */
            @JvmStatic
            fun marker(): CodedMessage =
                CodedMessage(CommandCodes.codeMarker, mutableListOf())

            /**
             * Header comes before value in the field list, the same order as the first two parts
             * of quad.
             */
            @JvmStatic
            fun pair(key: MessageParts.Header, value: MessageParts.Value): SessionMessage =
                CodedMessage(CommandCodes.codePair, mutableListOf(key, value))

            @JvmStatic
            fun flush(vararg items: MessageField): SessionMessage =
                CodedMessage(CommandCodes.codeFlush, mutableListOf(*items))

            /**
             * Takes a single field of any MessageField type, giving code 111.
             */
            @JvmStatic
            fun push(field: MessageField): SessionMessage =
                CodedMessage(CommandCodes.codePush, mutableListOf(field))

            @JvmStatic
            fun pause(): SessionMessage =
                CodedMessage(CommandCodes.codePause, mutableListOf())

            /**
             * Wraps one Value under code 113.
             */
            @JvmStatic
            fun finish(value: MessageParts.Value): SessionMessage =
                CodedMessage(CommandCodes.codeFinish, mutableListOf(value))
        }
    }

    // ── Codes 2xx ───────────────────────────────────────────────────

    /**
     * Factory for messages with codes 2xx.
     */
    class ActionFactory {
        object ActionCodes {
            const val codeStart      = 201
            const val codeSingle     = 202
            const val codeTriple     = 203
            const val codeMulti      = 204
            const val codeReserved   = 205
            const val codeStop       = 206
            const val codeConfigured = 207
        }

        companion object {
            /**
             * Code 201 with no fields.
             */
            @JvmStatic
            fun start(): SessionMessage = CodedMessage(ActionCodes.codeStart, mutableListOf())

            @JvmStatic
            fun single(field: MessageField): SessionMessage =
                CodedMessage(ActionCodes.codeSingle, mutableListOf(field))

            /** Builds a three-part message from one header, value, and flag. */
            @JvmStatic
            fun triple(
                key:  MessageParts.Header,
                prop: MessageParts.Value,
                enum: MessageParts.Flag,
            ): SessionMessage =
                CodedMessage(ActionCodes.codeTriple, mutableListOf(key, prop, enum))

            /**
             * Like batch, but under code 204: any number of fields, in call order.
             */
            @JvmStatic
            fun multi(vararg items: MessageField): SessionMessage =
                CodedMessage(ActionCodes.codeMulti, mutableListOf(*items))

            @JvmStatic
            fun stop(): SessionMessage = CodedMessage(ActionCodes.codeStop, mutableListOf())

            /**
             * Uses codeConfigured, 207, and stores the whole Body as the message's only field.
             */
            @JvmStatic
            fun wrapped(fields: MessageParts.Body): SessionMessage =
                CodedMessage(ActionCodes.codeConfigured, mutableListOf(fields))
        }
    }

    // ── Codes 4xx ───────────────────────────────────────────────────

    /**
     * Factory for messages with codes 4xx.
     */
    class MessageFactory {
        /**
         * Constants are declared out of numeric order; builders refer to them by name, so their
         * order here has no effect.
         */
        object MessageCodes {
            const val codeNotAcceptable       = 406
            const val codeProxyAuth           = 407
            const val codeForbidden           = 403
            const val codeNotFound            = 404
            const val codeConflict            = 409
            const val codeGone                = 410
            const val codeLengthRequired      = 411
            const val codeTimeout             = 408
            const val codeMethodNotAllowed    = 405
            const val codeUnauthorized        = 401
        }

        companion object MessageBuilder {
            @JvmStatic
            fun notAcceptable(): SessionMessage =
                CodedMessage(MessageCodes.codeNotAcceptable, mutableListOf())

            @JvmStatic
            fun proxyAuthRequired(vararg items: MessageField): SessionMessage =
                CodedMessage(MessageCodes.codeProxyAuth, mutableListOf(*items))

            /** Code 410 when [ok] is true, otherwise 411. */
            @JvmStatic
            fun ofResult(ok: Boolean): SessionMessage {
                val code = if (ok) MessageCodes.codeGone else MessageCodes.codeLengthRequired
                // Both outcomes carry an empty field list, so only the code tells them apart.
                return CodedMessage(code, mutableListOf())
            }

            /**
             * Code 403 with the header first and the value second, as in pair.
             */
            @JvmStatic
            fun forbidden(
                preventiveKey:   MessageParts.Header,
                preventiveValue: MessageParts.Value,
            ): SessionMessage =
                CodedMessage(MessageCodes.codeForbidden, mutableListOf(preventiveKey, preventiveValue))

            @JvmStatic
            fun notFound(vararg items: MessageField): SessionMessage =
                CodedMessage(MessageCodes.codeNotFound, mutableListOf(*items))

            @JvmStatic
            fun conflict(vararg items: MessageField): SessionMessage =
                CodedMessage(MessageCodes.codeConflict, mutableListOf(*items))

            @JvmStatic
            fun unauthorized(vararg items: MessageField): SessionMessage =
                CodedMessage(MessageCodes.codeUnauthorized, mutableListOf(*items))

            @JvmStatic
            fun timeout(vararg items: MessageField): SessionMessage =
                CodedMessage(MessageCodes.codeTimeout, mutableListOf(*items))

            @JvmStatic
            fun methodNotAllowed(vararg items: MessageField): SessionMessage =
                CodedMessage(MessageCodes.codeMethodNotAllowed, mutableListOf(*items))
        }
    }
}
