package com.example.wygxw.base;

import androidx.fragment.app.Fragment;

/**
 * Plain base of the home, follow, search and message fragments. It adds nothing: each subclass
 * builds its view in onCreateView and handles its own lifecycle.
 */
public class BaseFragment1 extends Fragment {
}
