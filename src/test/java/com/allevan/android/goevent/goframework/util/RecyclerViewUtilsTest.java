/*
 * Checks RecyclerViewUtils.setItems. With an ItemsAdapter it hands the list to the adapter, shows
 * the RecyclerView when the list has items and hides it with GONE when the list is null or empty.
 * With any other adapter the adapter keeps its own count, but the view's visibility still follows
 * the list that was passed in.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.modules.base.adapters.ItemsAdapter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A minimal ItemsAdapter in which each row is a bare TextView that shows its item string
	 * through getItem.
	 */
	private static class NamesAdapter extends ItemsAdapter<String, RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
			return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((TextView) holder.itemView).setText(getItem(position));
		}
	}

	/**
	 * Without a layout manager the RecyclerView would lay out no children, so one is set on every
	 * view built here.
	 */
	private RecyclerView recyclerView(RecyclerView.Adapter<?> adapter) {
		RecyclerView recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		return recyclerView;
	}

	@Test
	public void setsTheItemsAndShowsTheList() {
		RecyclerView recyclerView = recyclerView(new NamesAdapter());
		RecyclerViewUtils.setItems(recyclerView, Arrays.asList("Main stage", "Tent"));

		assertEquals(2, recyclerView.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, recyclerView.getVisibility());
		// Measuring and laying out at 480 by 800 pixels makes the RecyclerView create and bind its
		// rows, so getChildCount counts real views; two short rows fit easily.
		recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		recyclerView.layout(0, 0, 480, 800);
		assertEquals(2, recyclerView.getChildCount());
		// Child 1 holds the second item, which shows that rows are bound in list order.
		assertEquals("Tent", ((TextView) recyclerView.getChildAt(1)).getText().toString());
	}

	@Test
	public void hidesTheListWithoutItems() {
		RecyclerView recyclerView = recyclerView(new NamesAdapter());
		RecyclerViewUtils.setItems(recyclerView, Arrays.asList("Main stage"));
		// Null clears the items set just before, since ItemsAdapter.setItems treats null as an
		// empty list.
		RecyclerViewUtils.setItems(recyclerView, null);
		assertEquals(0, recyclerView.getAdapter().getItemCount());
		assertEquals(View.GONE, recyclerView.getVisibility());
		// An empty list hides the view just as null does.
		RecyclerViewUtils.setItems(recyclerView, Collections.emptyList());
		assertEquals(View.GONE, recyclerView.getVisibility());
	}

	@Test
	public void anotherAdapterStillGetsTheVisibility() {
		// An adapter that is not an ItemsAdapter, with a fixed count of 0.
		RecyclerView recyclerView = recyclerView(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return null;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 0;
			}
		});
		RecyclerViewUtils.setItems(recyclerView, Arrays.asList("Main stage"));
		// The count stays 0, because the items never reach this adapter.
		assertEquals(0, recyclerView.getAdapter().getItemCount());
		// Visibility follows the list that was passed in, not the adapter's count.
		assertEquals(View.VISIBLE, recyclerView.getVisibility());
		RecyclerViewUtils.setItems(recyclerView, null);
		assertEquals(View.GONE, recyclerView.getVisibility());
	}
}
