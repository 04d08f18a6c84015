/*
 * Empty class that carries the data binding library's BindingBuildInfo annotation.
 */
package app.root;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
