package com.mivorio.dev337735.app669124;

/**
 * Told the adapter position of a tapped grid entry.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
