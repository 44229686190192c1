package com.jalverex.attendanceapp.firebase.database

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * A RecyclerView adapter over a database query: it keeps the query's children, in the query's
 * order, mapped to the model class, and listens from its lifecycle owner's start to its stop.
 * Children added after the ones it has are told as inserted; any other change redraws the list.
 */
abstract class FirebaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(private val options: FirebaseRecyclerOptions<T>) :
    RecyclerView.Adapter<VH>(), LifecycleEventObserver {

    private var keys = listOf<String>()
    private val items = ArrayList<T>()

    private val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val newKeys = snapshot.children.map { it.key!! }
            val appended = newKeys.size > keys.size && newKeys.subList(0, keys.size) == keys
            val start = keys.size
            keys = newKeys
            items.clear()
            snapshot.children.forEach { items.add(it.getValue(options.modelClass)!!) }
            if (appended) notifyItemRangeInserted(start, keys.size - start) else notifyDataSetChanged()
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    init {
        options.lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> options.query.addValueEventListener(listener)
            Lifecycle.Event.ON_STOP -> options.query.removeEventListener(listener)
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, items[position])

    protected abstract fun onBindViewHolder(holder: VH, position: Int, model: T)
}
