package app.upcoming.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.events.ui.EventItemView;
import app.events.ui.StickyHeaderView;
import app.pager.BindableListAdapter;
import app.ui.base.DataView;
import app.ui.decor.ItemViewHolder;

import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import java.util.List;

/**
 * Event list rows: date headers (type 1) as StickyHeaderView, events (type 2) as EventItemView.
 */
public final class EventsAdapter extends BindableListAdapter<EventItem, DataView<EventItem>> {

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == EventItem.TYPE_HEADER) {
            return new ItemViewHolder(new StickyHeaderView(context, null, 0, 6));
        }
        return new ItemViewHolder(new EventItemView(context));
    }

    /**
     * Position of the event with this id, or -1 when the list does not hold it.
     */
    public final int findPositionById(String eventId) {
        List<EventItem> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (eventId != null && eventId.equals(items.get(i).getEventId())) return i;
        }
        return -1;
    }
}
