package com.dorvevo.infrastructure.infrastructure.base;

import androidx.fragment.app.Fragment;

/**
 * Base of every fragment.
 */
public abstract class AnalyticsFragment extends Fragment {
}
