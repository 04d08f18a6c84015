// Stand-in for MagicIndicator's IPagerNavigator under the renamed package the code uses (MagicIndicator
// is not served by Maven Central): what a MagicIndicator shows, told of the pager's moves.
package indicator.support.pager.helper;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
