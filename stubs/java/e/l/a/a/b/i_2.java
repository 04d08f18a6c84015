// Stand-in for SmartRefreshLayout 1.x's RefreshKernel under the renamed package the code uses
// (e.l.a.a.b.i_2; 1.x is not served by Maven Central): the served 2.x RefreshKernel.
package e.l.a.a.b;

public interface i_2 extends com.scwang.smart.refresh.layout.api.RefreshKernel {
}
