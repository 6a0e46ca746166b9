/*
 * Drives each ModernDialog method end to end. Each test starts the blocking call on its own thread
 * with open. It then finds the showing JDialog by its exact title with waitFor and reads its label
 * and text-component contents. It clicks a button on the event dispatch thread, and assertClosed
 * waits for the call to return and checks that the dialog is gone. The consent tests also check
 * that the accept button follows the checkbox state, and that the returned boolean depends on
 * which button closes the dialog.
 */
package com.selvoza.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ModernDialogTest {

    // === DIALOGO: SIN CONEXION ===
    @Test
    void connectionErrorNamesServerAndRetryCloses() throws Exception {
        CompletableFuture<Object> call = open(() -> { ModernDialog.showConnectionError(null, "http://localhost:8080"); return null; });
        JDialog dialog = waitFor("Sin Conexion");
        // Matched as a substring, since the server address sits inside a longer sentence.
        assertTrue(texts(dialog).stream().anyMatch(t -> t.contains("http://localhost:8080 esta activo")));
        click(button(dialog, "Reintentar Ahora"));
        assertClosed(call, dialog);
    }

    // === DIALOGO: CONSENTIMIENTO ===
    @Test
    void consentAcceptOnlyWhileTickedAndReturnsTrue() throws Exception {
        CompletableFuture<Boolean> call = open(() -> ModernDialog.showMonitoringConsent(null));
        JDialog dialog = waitFor("Aviso Importante");
        AbstractButton accept = button(dialog, "Aceptar y Jugar");
        // The checkbox is found through button because a JCheckBox is also an AbstractButton.
        AbstractButton check = button(dialog, "Entiendo y acepto el monitoreo");
        // Accept starts disabled and each tick toggles it, so it is checked both on and off.
        assertFalse(accept.isEnabled());
        click(check);
        assertTrue(accept.isEnabled());
        click(check);
        assertFalse(accept.isEnabled());
        // Ticks again so accept is enabled before it is clicked.
        click(check);
        click(accept);
        assertTrue(assertClosed(call, dialog));
    }

    @Test
    void consentExitReturnsFalseEvenWhenTicked() throws Exception {
        CompletableFuture<Boolean> call = open(() -> ModernDialog.showMonitoringConsent(null));
        JDialog dialog = waitFor("Aviso Importante");
        click(button(dialog, "Entiendo y acepto el monitoreo"));
        // Exit must yield false even though the box is ticked.
        click(button(dialog, "Salir"));
        assertFalse(assertClosed(call, dialog));
    }

    // === DIALOGO: ADMINISTRADOR ===
    @Test
    void adminWelcomeGreetsUserAndPlayCloses() throws Exception {
        CompletableFuture<Object> call = open(() -> { ModernDialog.showAdminWelcome(null, "selvoza"); return null; });
        JDialog dialog = waitFor("Administrador");
        assertTrue(texts(dialog).contains("Bienvenido, selvoza!"));
        click(button(dialog, "Jugar"));
        assertClosed(call, dialog);
    }

    // === DIALOGO: RECONECTADO ===
    @Test
    void reconnectedShowsTitleAndPlayCloses() throws Exception {
        CompletableFuture<Object> call = open(() -> { ModernDialog.showReconnected(null); return null; });
        JDialog dialog = waitFor("Reconectado");
        assertTrue(texts(dialog).contains("Conexion Restablecida!"));
        click(button(dialog, "Jugar"));
        assertClosed(call, dialog);
    }

    // === DIALOGO: ERROR ===
    @Test
    void errorShowsTitleAndMessageAndUnderstoodCloses() throws Exception {
        CompletableFuture<Object> call = open(() -> { ModernDialog.showError(null, "Fallo", "Algo salio mal"); return null; });
        JDialog dialog = waitFor("Fallo");
        List<String> texts = texts(dialog);
        assertTrue(texts.contains("Fallo"));
        assertTrue(texts.contains("Algo salio mal"));
        click(button(dialog, "Entendido"));
        assertClosed(call, dialog);
    }

    // === HELPERS ===

    // Cada dialogo es modal: se abre en su propio hilo
    private static <T> CompletableFuture<T> open(Supplier<T> call) {
        // The executor starts a new thread per task, so the test thread stays free to find and
        // click the dialog while the modal call blocks.
        return CompletableFuture.supplyAsync(call, r -> new Thread(r).start());
    }

    private static JDialog waitFor(String title) throws InterruptedException {
        // 200 polls with a 25 ms sleep each give about five seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            Thread.sleep(25);
        }
        throw new AssertionError("No se abrio el dialogo: " + title);
    }

    /**
     * Walks the tree depth-first, collecting JLabel and JTextComponent texts in component order,
     * which may include nulls.
     */
    private static List<String> texts(Container root) {
        List<String> texts = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel) texts.add(((JLabel) c).getText());
            if (c instanceof JTextComponent) texts.add(((JTextComponent) c).getText());
            if (c instanceof Container) texts.addAll(texts((Container) c));
        }
        return texts;
    }

    /**
     * Returns the first exact text match in depth-first order, or null when none is found, which
     * makes click throw a NullPointerException.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(AbstractButton button) throws Exception {
        // invokeAndWait runs the click on the event dispatch thread and returns only after its
        // listeners finish, so enabled-state checks right after it see the result.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static <T> T assertClosed(CompletableFuture<T> call, JDialog dialog) throws Exception {
        // Fails with a TimeoutException if the modal call has not returned within five seconds;
        // afterwards the dialog must no longer be displayable.
        T result = call.get(5, TimeUnit.SECONDS);
        assertFalse(dialog.isDisplayable());
        return result;
    }
}
