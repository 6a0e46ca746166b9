import com.selvoza.ui.ModernDialog;

// === EJEMPLO: los cinco dialogos, uno tras otro ===
// Uso: java -cp target/classes examples/ModernDialogExample.java URL USUARIO
public class ModernDialogExample {

    public static void main(String[] args) {
        // Both arguments are required; with fewer than two this throws
        // ArrayIndexOutOfBoundsException before any dialog opens.
        String serverUrl = args[0];
        String username = args[1];

        ModernDialog.showConnectionError(null, serverUrl);
        // Printed only after this dialog closes, since the result is its return value.
        boolean accepted = ModernDialog.showMonitoringConsent(null);
        System.out.println("Monitoreo aceptado: " + accepted);
        ModernDialog.showAdminWelcome(null, username);
        ModernDialog.showReconnected(null);
        ModernDialog.showError(null, "Error", "No se pudo conectar con " + serverUrl);
    }
}
