package com.ri.rechargeportal.presentation.operators.fetchbill.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ri.rechargeportal.R
import com.ri.rechargeportal.data.operators.model.fetchBill.DropdownItem
import com.ri.rechargeportal.domain.operators.model.InputFieldDataResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Adapter for dynamic input fields in operator-related screens.
 * Supports prefilling values by field name.
 */
class OperatorInputFieldsAdapter(
    private val prefillValues: Map<String, String> = emptyMap()
) : ListAdapter<InputFieldDataResponse, OperatorInputFieldsAdapter.InputFieldViewHolder>(InputFieldDiffUtil()) {

    // Stores user input values; key = position, value = entered text or selected code
    private val userInputMap = mutableMapOf<Int, String>()
    // The option text shown for a List value picked at a position, whose stored value is its code
    private val pickedTextMap = mutableMapOf<Int, String>()
    private val viewHolders = mutableMapOf<Int, InputFieldViewHolder>()

    /**
     * Returns a list of pairs of input field name to user-entered value
     */
    val userInput: List<Pair<String, String>> get() {
        // Values are keyed by adapter position. A position with no stored value, such as one never
        // bound, yields its prefilled value or an empty string.
        return currentList.mapIndexed { index, item ->
            item.name to (userInputMap[index] ?: prefillValues[item.name].orEmpty())
        }
    }

    /**
     * Validates all input fields, highlighting the bound ones that are empty.
     * Returns true if all fields are valid (non-blank), otherwise false.
     */
    fun validateInputs(): Boolean {
        var isValid = true

        // Every position is checked, bound or not, and its value is read from userInput rather
        // than from the views.
        userInput.forEachIndexed { position, (_, value) ->
            val viewHolder = viewHolders[position]

            if (value.isBlank()) {
                viewHolder?.textInputLayoutInputFieldTitle?.apply {
                    isErrorEnabled = true
                    error = "Please enter ${hint.toString()}"
                }
                isValid = false
            } else {
                viewHolder?.textInputLayoutInputFieldTitle?.apply {
                    isErrorEnabled = false
                    error = null
                }
            }
        }
        return isValid
    }

    /**
     * ViewHolder for a single input field item.
     */
    inner class InputFieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val etInputField: TextInputEditText? = itemView.findViewById(R.id.etInputField)
        val textInputLayoutInputFieldTitle: TextInputLayout? = itemView.findViewById(R.id.textInputLayoutInputFieldTitle)
        // The watcher of the last bind, removed on the next so it writes under no other position
        private var textWatcher: TextWatcher? = null

        fun bind(item: InputFieldDataResponse, position: Int) {
            textInputLayoutInputFieldTitle?.hint = item.hint

            // Holders are recycled, so the last bind's listeners go and editable defaults are
            // restored before a List item can switch them off.
            textWatcher?.let { etInputField?.removeTextChangedListener(it) }
            etInputField?.apply {
                setOnClickListener(null)
                isFocusable = true
                isFocusableInTouchMode = true
                isCursorVisible = true
                isLongClickable = true

                inputType = InputType.TYPE_CLASS_TEXT
            }

            // List fields get no keyboard (TYPE_NULL, not focusable), and a click opens the
            // dropdown instead.
            if (item.type == "List") {
                etInputField?.apply {
                    isFocusable = false
                    isCursorVisible = false
                    inputType = InputType.TYPE_NULL
                    setOnClickListener {
                        showDropdown(item, position, this, textInputLayoutInputFieldTitle, itemView)
                    }
                }
            } else {
                when (item.type) {
                    "String" -> etInputField?.inputType = InputType.TYPE_CLASS_TEXT
                    "Numeric" -> etInputField?.inputType = InputType.TYPE_CLASS_NUMBER
                    else -> etInputField?.inputType = InputType.TYPE_CLASS_TEXT
                }

                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString().orEmpty()
                        // position is the one captured when this holder was bound.
                        userInputMap[position] = text
                        // Clear a previous validation error once the field has content
                        if (text.isNotBlank()) {
                            textInputLayoutInputFieldTitle?.error = null
                            textInputLayoutInputFieldTitle?.isErrorEnabled = false
                        }
                    }
                }
                etInputField?.addTextChangedListener(textWatcher)
            }
            // The value already stored for this position, else the prefill by field name
            val prefilled = userInputMap[position] ?: prefillValues[item.name].orEmpty()
            // For List fields this is the only write to the map, since they have no text watcher.
            // Text fields already got the prefilled value through the watcher when setText ran.
            etInputField?.setText(pickedTextMap[position] ?: prefilled)
            userInputMap[position] = prefilled

            // This records the holder so validateInputs can set error states on it, under its
            // current position only.
            viewHolders.values.remove(this)
            viewHolders[position] = this
        }
    }

    /**
     * Displays a dropdown list for input fields with type "List".
     * Parses Base64-encoded list data and allows single selection.
     */
    private fun showDropdown(
        item: InputFieldDataResponse,
        position: Int,
        etInputField: TextInputEditText,
        textInputLayoutInputFieldTitle: TextInputLayout?,
        itemView: View
    ) {
        val context = itemView.context
        // When the field has no encoded list, a click does nothing.
        item.list?.let { encodedList ->
            val decodedList = Base64.decode(encodedList, Base64.DEFAULT)
            val listJsonString = String(decodedList, Charsets.UTF_8)

            val optionsList: List<DropdownItem> = try {
                // This builds the runtime type for List<DropdownItem>, which Moshi needs because
                // generic type arguments are erased.
                val type = Types.newParameterizedType(
                    MutableList::class.java,
                    DropdownItem::class.java
                )
                val adapter = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter<List<DropdownItem>>(
                        type
                    )
                // fromJson returns null for a JSON null literal. That case and any parse exception
                // both end up as an empty list.
                adapter.fromJson(listJsonString) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }

            val displayOptions = optionsList.map { it.value }
            // The popup is still built and shown when the list is empty.
            if (displayOptions.isEmpty()) {
                Toast.makeText(context, "List is empty!", Toast.LENGTH_SHORT).show()
            }

            val listPopupWindow = ListPopupWindow(context).apply {
                setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, displayOptions))
                anchorView = etInputField
                // The width is read at click time, after the field has been laid out.
                width = etInputField.width
                isModal = true
                // selectedIndex is also valid for optionsList, because displayOptions maps it one
                // to one in the same order.
                setOnItemClickListener { _, _, selectedIndex, _ ->
                    val selectedItem = optionsList[selectedIndex]
                    etInputField.setText(selectedItem.value)
                    pickedTextMap[position] = selectedItem.value
                    // List fields store the option's code, not its displayed value, so
                    // userInput returns the code for them.
                    userInputMap[position] = selectedItem.code
                    textInputLayoutInputFieldTitle?.error = null
                    textInputLayoutInputFieldTitle?.isErrorEnabled = false
                    dismiss()
                }
                show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputFieldViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.operator_input_fields_item_layout, parent, false)
        return InputFieldViewHolder(view)
    }

    override fun onBindViewHolder(holder: InputFieldViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }
}
