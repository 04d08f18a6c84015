// Stand-in for SmartRefreshLayout 1.x's RefreshLayout under the renamed package the code uses
// (e.l.a.a.b.j_2; 1.x is not served by Maven Central): the served 2.x RefreshLayout.
package e.l.a.a.b;

public interface j_2 extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
