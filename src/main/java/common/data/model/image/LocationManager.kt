package common.data.model.image

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A picture in the chooser: its file, whether it is selected, and the grid's view type for it.
 */
class LocationManager(val path: String, override val itemType: Int) : MultiItemEntity {
    var isSelected = false
}
