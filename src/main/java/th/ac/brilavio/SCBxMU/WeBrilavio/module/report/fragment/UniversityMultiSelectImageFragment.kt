/*
 * Shows a list of image paths as a four-column grid in which pictures are ticked or unticked, one
 * at a time with a tap or as a range by long-pressing and dragging. The paths come from the
 * "listData" argument or the saved state and are passed to the presenter with the host activity.
 * showImages and clearImages both hide the progress indicator shown before loading. Taps go
 * through ImageItemListener; drags go through DragSelectTouchListener, DragSelectionProcessor and
 * RangeSelectionCallback. All of them edit the same adapter.selectedPositions set, and every host
 * access casts to UniversitySelectImageActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.ImageSelectAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.UniversitySelectImageActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.ImageAttachContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter.ImagePickerPresenter

/**
 * Multi-select image grid. Images are loaded through the presenter, and the selection lives in
 * adapter.selectedPositions as adapter positions.
 */
class UniversityMultiSelectImageFragment : BaseMvpFragment<ImageAttachContract.View2, ImageAttachContract.Presenter>(), ImageAttachContract.View2 {

    /**
     * This is the only presenter instance: createPresenter hands it to the base class, and this
     * fragment also attaches, detaches and calls it directly.
     */
    private var presenter: ImageAttachContract.Presenter =
        ImagePickerPresenter()

    /**
     * The "listData" paths passed to presenter.attachImages in onViewCreated. Null when neither
     * the arguments nor the saved state carry the list.
     */
    private var selectedImages: ArrayList<String>? = null

    override fun createPresenter(): ImageAttachContract.Presenter = presenter

    /**
     * Both are built in onViewCreated. The processor sends drag ranges to RangeSelectionCallback,
     * and the touch listener is what onItemLongClick starts.
     */
    private var selectionManager: DragSelectionProcessor? = null
    private var dragSelectTouchListener: DragSelectTouchListener? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the saved "listData" list is used instead of the launch arguments.
        selectedImages = if (savedInstanceState == null) {
            // arguments?. gives null when the fragment was created without arguments, and
            // selectedImages is then null.
            arguments?.getStringArrayList("listData")
        } else {
            savedInstanceState.getStringArrayList("listData")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path list goes into the bundle; the ticked positions in
        // adapter.selectedPositions are not written here.
        outState.putStringArrayList("listData", selectedImages)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_university_muti_select_image, container, false)
        // Attached here and detached in onDestroyView, so presenter callbacks only arrive while
        // the view exists.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Lazy so host is available when first used. The cast requires a UniversitySelectImageActivity
     * host.
     */
    val adapter: ImageSelectAdapter by lazy {
        ImageSelectAdapter(host as UniversitySelectImageActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Four cells per row, and positions run row by row, so position 5 is the second cell of
        // the second row.
        val gridLayoutManager = GridLayoutManager(host, 4)
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.rc_item).setHasFixedSize(true)
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.rc_item).layoutManager = gridLayoutManager
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.rc_item).adapter = adapter
        // Set before any images arrive, so taps on the first drawn cells already reach
        // ImageItemListener.
        adapter.listener = ImageItemListener()
        // In Simple mode each drag range is applied through
        // RangeSelectionCallback.updateSelection.
        selectionManager = DragSelectionProcessor(
            RangeSelectionCallback()
        ).withMode(DragSelectionProcessor.Mode.Simple)
        dragSelectTouchListener = DragSelectTouchListener().withSelectListener(
            selectionManager
        )
        // The touch listener must be registered before any long press, since onItemLongClick
        // starts the drag through it.
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.rc_item).addOnItemTouchListener(dragSelectTouchListener!!)
        (host as UniversitySelectImageActivity).showProgress3()
        presenter.attachImages(host as UniversitySelectImageActivity, selectedImages)
    }

    override fun showImages(imagePaths: ArrayList<String>?) {
        (host as UniversitySelectImageActivity).hideProgress()
        // Replacing the paths does not touch selectedPositions, so positions ticked before a
        // reload stay ticked against the new list. For example, a tick on position 3 then marks
        // whatever image is now fourth.
        adapter.imagePaths = (imagePaths)
        // notifyDataSetChanged redraws the whole grid, because the number of paths may have
        // changed.
        adapter.notifyDataSetChanged()
    }

    override fun clearImages() {
        (host as UniversitySelectImageActivity).hideProgress()
    }

    inner class ImageItemListener : ImageSelectAdapter.OnImageSelectListener {

        /**
         * A tap toggles one position, and only that item is redrawn.
         */
        override fun onItemClick(position: Int) {
            // getSelection returns selectedPositions as a MutableSet<Int>, so a position is held
            // at most once, and a second tap on the same cell removes it.
            if (adapter.selectedPositions.contains(position)) {
                adapter.selectedPositions.remove(position)
            } else {
                adapter.selectedPositions.add(position)
            }
            adapter.notifyItemChanged(position)
        }

        override fun onItemLongClick(position: Int): Boolean {
            // Starts drag selection at the pressed item. Returning true consumes the long press.
            dragSelectTouchListener?.startDragSelection(position)
            return true
        }

    }

    inner class RangeSelectionCallback : DragSelectionProcessor.ISelectionHandler {
        /**
         * Returns the live set rather than a copy, so the processor sees the same positions that
         * taps edit.
         */
        override fun getSelection(): MutableSet<Int> {
            return adapter.selectedPositions
        }

        /**
         * The range is inclusive at both ends. For example, 2..5 changes four items, matching the
         * notify count endIndex - firstIndex + 1 = 4.
         */
        override fun updateSelection(firstIndex: Int, endIndex: Int, selected: Boolean) {
            // Adding a position that is already selected, or removing one that is not, leaves the
            // set unchanged, so overlapping drag ranges add no duplicates.
            for (i in firstIndex..endIndex) {
                if (selected) {
                    adapter.selectedPositions.add(i)
                } else {
                    adapter.selectedPositions.remove(i)
                }
            }
            adapter.notifyItemRangeChanged(firstIndex, endIndex - firstIndex + 1)
        }

        override fun isSelected(i: Int): Boolean {
            // Reads the same set that taps and drag ranges edit, so both kinds of selection agree.
            return adapter.selectedPositions.contains(i)
        }
    }
}
