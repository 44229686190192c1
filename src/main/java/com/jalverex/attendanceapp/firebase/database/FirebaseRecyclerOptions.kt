package com.jalverex.attendanceapp.firebase.database

import androidx.lifecycle.LifecycleOwner
import com.google.firebase.database.Query

/**
 * What a FirebaseRecyclerAdapter shows: a query, the class each child maps to, and the lifecycle
 * owner while whose start it listens.
 */
class FirebaseRecyclerOptions<T> private constructor(
    val query: Query,
    val modelClass: Class<T>,
    val lifecycleOwner: LifecycleOwner?
) {
    class Builder<T> {
        private var query: Query? = null
        private var modelClass: Class<T>? = null
        private var lifecycleOwner: LifecycleOwner? = null

        fun setQuery(query: Query, modelClass: Class<T>): Builder<T> {
            this.query = query
            this.modelClass = modelClass
            return this
        }

        fun setLifecycleOwner(owner: LifecycleOwner): Builder<T> {
            lifecycleOwner = owner
            return this
        }

        fun build(): FirebaseRecyclerOptions<T> = FirebaseRecyclerOptions(query!!, modelClass!!, lifecycleOwner)
    }
}
