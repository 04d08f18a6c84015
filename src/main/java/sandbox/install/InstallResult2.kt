/*
 * Mutable record of an install outcome: a success flag, an optional error message and the package
 * name.
 */
package sandbox.install

data class InstallResult2(
    var success:Boolean,
    var errorMsg:String?,
    var packageName:String,
)
{
    override fun toString(): String {
        return "InstallBoxReult(success=$success, errorMsg=$errorMsg, packageName=$packageName)"
    }
}
