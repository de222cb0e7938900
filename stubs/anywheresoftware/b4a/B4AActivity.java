/* Stand-in for the B4A core runtime's B4AActivity: what every B4A activity offers its menu. */
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
